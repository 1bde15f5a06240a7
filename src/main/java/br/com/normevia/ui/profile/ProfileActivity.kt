/*
 * Shows the signed-in user's profile and lets them replace the profile photo or log out. After
 * injection, onCreate asks the presenter to load the profile and photo, and the presenter answers
 * through the ProfileContract.View callbacks: showUser fills the bound views, showGender fills the
 * gender row, and showPhoto downloads the photo with Glide. showUser stores the user and publishes
 * it on the injected subject; that stored user must be present before any photo upload is sent.
 * The photo button checks permissions, offers camera or gallery in a dialog, and onActivityResult
 * decodes the chosen image and passes its file path to presenter.uploadPhoto.
 */
package br.com.normevia.ui.profile

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.remote.model.Gender
import br.com.normevia.data.remote.model.User
import br.com.normevia.ui.PresenterModule
import br.com.normevia.ui.UiComponent
import br.com.normevia.ui.login.LoginActivity
import br.com.normevia.util.extensions.formatCpf
import br.com.normevia.util.extensions.getImagePath
import br.com.normevia.util.extensions.hasPermission
import br.com.normevia.util.extensions.hide
import br.com.normevia.util.extensions.requestCameraAndGalleryPermission
import br.com.normevia.util.extensions.show
import br.com.normevia.util.extensions.showSnackbar
import br.com.normevia.util.extensions.withClearTopFlag
import br.com.normevia.util.extensions.withNewTaskFlags

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import montreal.databinding.ActivityProfileBinding

import rx.subjects.Subject

/**
 * Implements the profile view; every binding access assumes onCreate has already set binding.
 */
class ProfileActivity : AppCompatActivity(),
        ProfileContract.View {

    /**
     * Kept so showUser can toggle the edit group; while null, before onCreateOptionsMenu runs, the
     * menu?. calls do nothing.
     */
    private var menu: Menu? = null
    /**
     * Last user passed to showUser; stays null until then, and while null photo uploads are
     * skipped and the edit action publishes null.
     */
    private var user: User? = null
    /**
     * Holds a "file:"-prefixed path set by createImageFile, read back only on API 24 and above
     * when the camera returns.
     */
    private var currentPhotoPath: String? = null
    /**
     * Receives each decoded picked or captured bitmap; it is only written in this class.
     */
    private var photoBitmap: Bitmap? = null

    lateinit var uiComponent: UiComponent
    lateinit var binding: ActivityProfileBinding

    @Inject
    lateinit var presenter: ProfileContract.Presenter

    @Inject
    lateinit var rxUiEventBus: Subject<User, User>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built from the application graph with a PresenterModule bound to this
        // view, and injection fills presenter and rxUiEventBus.
        uiComponent = (application as AppApplication)
                .appComponent
                .createUiComponent(PresenterModule(this))

        super.onCreate(savedInstanceState)

        uiComponent.inject(this)
        // The binding must exist before setupViews and the load calls, because their callbacks
        // write into it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile)
        binding.profileActivity = this

        setupViews()
        // The profile and the photo are requested separately, so showUser and showPhoto can arrive
        // in either order.
        presenter.loadProfile()
        presenter.loadPhoto()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into this destroyed view.
        presenter.detach()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Stored for showUser, which may run before or after the menu is created.
        this.menu = menu
        menuInflater.inflate(R.menu.menu_profile, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.edit -> {
                val intent = Intent(this, EditProfileActivity::class.java)
                // The current user is published before the edit screen starts, so the subject's
                // subscribers receive it first.
                rxUiEventBus.onNext(user)
                startActivity(intent)

                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun showUser(data: User) {
        try {
            // The edit group stays hidden while the fields are filled and reappears only after all
            // steps succeed; any exception is swallowed and leaves it hidden.
            menu?.setGroupVisible(R.id.profile_edit, false)
            user = data
            binding.collapsibleLayout.title = data.name

            // Calendar.MONTH is zero-based, like the array from DateFormatSymbols.getMonths(), so
            // a MONTH of 2 selects the third month name in the default locale; day, month name and
            // year fill the three placeholders of user_picked_birth_date.
            val birthDate = Calendar.getInstance()
            birthDate.time = data.birthDate
            val dateText = getString(
                    R.string.user_picked_birth_date,
                    birthDate.get(Calendar.DAY_OF_MONTH),
                    DateFormatSymbols().getMonths()[birthDate.get(Calendar.MONTH)],
                    birthDate.get(Calendar.YEAR))
            val formattedBirthDate = String.format(dateText)

            // The presenter resolves the gender id and answers through showGender; a null id
            // leaves the gender text unchanged.
            data.genderId?.let {
                presenter.selectGender(it)
            }

            with(binding) {
                emailText.text = data.email
                birthDateText.text = formattedBirthDate
                mobilePhoneText.text = data.phoneNumber;
            }

            // An empty or null CPF hides both its row and the divider above the next item.
            if (data.cpf.isNullOrEmpty()){
                binding.cpfLayout.hide();
                binding.itemDivider5.divider.hide();
            } else {
                data.cpf?.let {
                    // Only an 11-character value goes through formatCpf; any other length is shown
                    // exactly as stored.
                    if(it.length == 11){
                        binding.cpfText.text = data.cpf?.formatCpf()
                    } else{
                        binding.cpfText.text = data.cpf
                    }
                }
            }

            // A null height hides the row and its divider; otherwise the number is shown with
            // toString.
            if (data.height == null){
                binding.heightLayout.hide();
                binding.itemDivider6.divider.hide();
            } else {
                data.height?.let{
                    binding.heightText.text = data.height.toString()
                }
            }

            // A null or empty blood type hides the row and its divider.
            if (data.bloodType.isNullOrEmpty()){
                binding.bloodtypeLayout.hide()
                binding.itemDivider7.divider.hide()
            } else {
                binding.bloodtypeText.text = data.bloodType
            }
            menu?.setGroupVisible(R.id.profile_edit, true)
            // Publishes the freshly shown user so subscribers of the subject stay in step with
            // this screen.
            rxUiEventBus.onNext(user)

        } catch (e: Exception) {
        }
    }

    override fun showPhoto(token: String, userId: String) {
        // The overlay stays up until one of the listener callbacks hides it.
        setPhotoLoadingVisible(true)

        // The base comes from the system property when it is set, or the default otherwise, and
        // "/User/<userId>/Photo" is appended.
        var url = System.getProperty("normevia.photo.url", "https://photo-api.example/api/") + "/User/" + userId + "/Photo"
        // The token is sent as a bearer Authorization header on the image request.
        val glideUrl = GlideUrl(url, LazyHeaders.Builder().addHeader("Authorization", "Bearer $token").build());

        val listener = object : RequestListener<GlideUrl, Bitmap> {
            // Only errors that are not IOExceptions show a toast; IO failures are just logged.
            // Returning true tells Glide the failure was handled, so it does not apply its own
            // error drawable.
            override fun onException(e: Exception, model: GlideUrl?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                try {
                    if (e !is IOException) {
                        Toast.makeText(this@ProfileActivity, getString(R.string.error_loading_image), Toast.LENGTH_LONG).show()
                    }
                    e.printStackTrace()
                    // The edit button appears once loading ends, whether it failed or succeeded,
                    // because setupViews hides it.
                    binding.editPhotoButton.show()
                    setPhotoLoadingVisible(false)
                } catch (ex: Exception) {

                }
                
                return true
            }

            // Returning true tells Glide not to set the resource on the target itself, so the
            // bitmap is placed on appBarImage here.
            override fun onResourceReady(resource: Bitmap?, model: GlideUrl?, target: Target<Bitmap>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                try {
                    binding.appBarImage.setImageBitmap(resource)
                    binding.editPhotoButton.show()
                    setPhotoLoadingVisible(false)
                }catch (ex: Exception){

                }
                
                return true
            }
        }

        // The memory and disk caches are bypassed on every load, so a new photo is fetched anew.
        Glide
                .with(this)
                .load(glideUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.background_image)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(listener)
                .into(binding.appBarImage)
    }

    /**
     * Toggles the general progress bar, separate from the photo overlay.
     */
    override fun setLoadingVisible(show: Boolean) {
        if (show)
            binding.progressBar.show()
        else
            binding.progressBar.hide()
    }

    /**
     * Shows or hides progressLayout, the loading overlay on the photo.
     */
    override fun setPhotoLoadingVisible(show: Boolean) {
        if (show)
            binding.progressLayout.show()
        else
            binding.progressLayout.hide()
    }

    override fun showPhotoSaved() {
        run {
            val toast = Toast.makeText(this, getString(R.string.user_photo_saved), Toast.LENGTH_LONG)
            toast.show()
        }
    }

    /**
     * Clear-top and new-task flags start login on a fresh task, and finish removes this screen.
     */
    override fun navigateToLogin() {
        val intent = Intent(this@ProfileActivity, LoginActivity::class.java)
        intent.withClearTopFlag()
        intent.withNewTaskFlags()
        startActivity(intent)
        finish()
    }

    override fun showNetworkError() {
        // Both error callbacks show a snackbar on the root view.
        showSnackbar(binding.root, getString(R.string.error_network))
    }

    override fun showGenericError() {
        showSnackbar(binding.root, getString(R.string.error_generic))
    }

    override fun showGender(gender: Gender) {
        // Called by the presenter after selectGender.
        binding.genreText.text = gender.description
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The empty toolbar title lets the collapsing layout show the user's name instead.
        binding.toolbar.title = ""

        binding.collapsibleLayout.setExpandedTitleTextAppearance(R.style.CollapsibleToolbarTheme)

        binding.editPhotoButton.setOnClickListener {
            // All three permissions must be held to open the picker; otherwise they are requested,
            // and onRequestPermissionsResult reopens the picker when the first one is granted.
            if (hasPermission(Manifest.permission.CAMERA) &&
                    hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openCameraOrGallery()
            } else {
                requestImagePermissions()
            }
        }

        binding.logoutButton.setOnClickListener {
            presenter.logout()
        }

        // Hidden until the photo load reports success or failure.
        binding.editPhotoButton.hide()
    }

    private fun requestImagePermissions() {
        requestCameraAndGalleryPermission(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK, such as a cancelled pick, are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The gallery returns a content Uri; getImagePath turns it into a file path for
                // the upload, and a null path skips the upload.
                REQUEST_IMAGE_GALLERY -> {
                    val bitmap: Bitmap
                    val targetUri: Uri? = data?.data

                    try {
                        setPhotoLoadingVisible(true)
                        bitmap = MediaStore.Images.Media.getBitmap(contentResolver, targetUri)

                        photoBitmap = bitmap
                        val user = user
                        user?.let {
                            if(targetUri != null){
                                val imagePath = getImagePath(targetUri, this)
                                if (imagePath != null){
                                    presenter.uploadPhoto(user, imagePath)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // The overlay is hidden only on failure; on success it stays up for the
                        // presenter's upload handling.
                        setPhotoLoadingVisible(false)
                        e.printStackTrace()
                    }

                }

                else -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    val bitmap: Bitmap
                    // The camera app wrote the photo to the file named in openCameraOrGallery.
                    val targetUri: Uri? = Uri.fromFile(File(Environment.getExternalStorageDirectory(), "Profile_mCare.jpg"))

                    try {
                        setPhotoLoadingVisible(true)
                        bitmap = MediaStore.Images.Media.getBitmap(contentResolver, targetUri)
                        photoBitmap = bitmap

                        val user = user
                        user?.let {
                            if(targetUri != null){
                                val imagePath = getImagePath(targetUri, this)
                                if (imagePath != null){
                                    presenter.uploadPhoto(user, imagePath)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        setPhotoLoadingVisible(false)

                        e.printStackTrace()
                    }
                } else if (currentPhotoPath != null) {
                    try {
                        setPhotoLoadingVisible(true)
                        // Uri.parse on the "file:" string yields a Uri whose path is the plain
                        // absolute file path.
                        val uri = Uri.parse(currentPhotoPath)
                        val file = File(uri?.path)
                        val inputStream = FileInputStream(file)
                        photoBitmap = BitmapFactory.decodeStream(inputStream)
                        val user = user
                        user?.let {
                            presenter.uploadPhoto(user, file.absolutePath)
                        }
                    } catch (e: Exception) {
                        setPhotoLoadingVisible(false)
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked before reopening the picker.
        if (requestCode == REQUEST_IMAGE_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCameraOrGallery()
        }

    }

    private fun openCameraOrGallery() {
        // Item 0 starts the camera and any other item opens the gallery.
        val options = arrayOf("Tirar Foto", "Escolher da Galeria")
        val builder = AlertDialog.Builder(this@ProfileActivity)
        builder.setTitle("Inserir Imagem")

        builder.setItems(options) { _, item ->
            if (item == 0) {
                try {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                    // Below API 24 the camera gets a file Uri to a fixed file; from API 24 a file
                    // Uri passed to another app throws FileUriExposedException, so a FileProvider
                    // content Uri with authority packageName + ".provider" is used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(Environment.getExternalStorageDirectory(), "Profile_mCare.jpg")))
                    } else {
                        val photoFile: File
                        photoFile = createImageFile()
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this@ProfileActivity,
                                packageName + ".provider",
                                photoFile))

                    }

                    intent.addFlags(0)
                    // The camera intent starts only if some app can handle it; otherwise nothing
                    // happens.
                    if (intent.resolveActivity(packageManager) != null)
                        startActivityForResult(intent, REQUEST_IMAGE_CAMERA)

                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    Toast.makeText(this@ProfileActivity, "Ocorreu um erro na geração da imagem, por favor tente novamente mais tarde.", Toast.LENGTH_SHORT).show()
                } catch (ex: Exception) {
                    Toast.makeText(this@ProfileActivity, "Ocorreu um erro inesperado, por favor tente novamente mais tarde.", Toast.LENGTH_SHORT).show()
                }

            } else {
                val intent = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(intent, REQUEST_IMAGE_GALLERY)
            }
        }
        // The negative button only closes the dialog.
        builder.setNegativeButton("Cancelar") { _, _ -> }
        builder.show()
    }

    /**
     * Builds a name such as JPEG_20240101_093000_ plus the random digits createTempFile adds,
     * inside a DCIM subfolder, so two captures in the same second still get different files.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "photo_profile_mCare")
        // mkdirs returns false when the folder already exists; if it is still missing,
        // createTempFile throws IOException, which the dialog reports with a toast.
        storageDir.mkdirs()
        val image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        )

        // The "file:" prefix lets onActivityResult parse the stored path as a Uri.
        currentPhotoPath = "file:" + image.absolutePath
        return image
    }

    companion object
}

// Request codes for the permission request and the image pickers
private const val REQUEST_IMAGE_PERMISSION = 7592

/**
 * Only this code selects the gallery branch in onActivityResult; any other code is treated as a
 * camera result.
 */
private const val REQUEST_IMAGE_GALLERY = 0

private const val REQUEST_IMAGE_CAMERA = 1
